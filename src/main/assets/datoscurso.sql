INSERT INTO cursos (cod,curso,nota,pre,vid,com) VALUES ('1',1,0,0,4,4);
